/*
 * Empty marker event: its type alone is the signal, and it carries no data.
 */
package cn.dalberex.feparks.event;

public class UserInfoChangeEvent {
}
