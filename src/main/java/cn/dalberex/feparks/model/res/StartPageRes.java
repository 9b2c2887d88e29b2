package cn.dalberex.feparks.model.res;

/**
 * 启动页 / 弹窗页
 */
public class StartPageRes {
}
