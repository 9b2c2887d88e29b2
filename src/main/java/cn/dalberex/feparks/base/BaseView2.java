package cn.dalberex.feparks.base;

/**
 * 视图标记接口（无方法）
 */
public interface BaseView2 {
}
