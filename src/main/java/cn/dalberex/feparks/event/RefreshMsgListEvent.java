/*
 * Declares no fields or methods, so an instance carries no data and serves only as a signal
 * identified by its type.
 */
package cn.dalberex.feparks.event;

public class RefreshMsgListEvent {
}
