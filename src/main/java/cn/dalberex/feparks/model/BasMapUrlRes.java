package cn.dalberex.feparks.model;

/**
 * 基础楼层地址信息
 */
public class BasMapUrlRes {
}
