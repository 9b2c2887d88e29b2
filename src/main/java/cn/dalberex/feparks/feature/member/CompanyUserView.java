/*
 * Marker interface adding nothing to BaseView beyond its own name and type parameter.
 */
package cn.dalberex.feparks.feature.member;

import cn.dalberex.feparks.base.BaseView;

public interface CompanyUserView<T> extends BaseView<T> {
}
