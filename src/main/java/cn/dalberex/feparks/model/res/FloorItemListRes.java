/*
 * Serializable class with no fields, so its instances carry no state.
 */
package cn.dalberex.feparks.model.res;

import java.io.Serializable;

public class FloorItemListRes implements Serializable {
}
