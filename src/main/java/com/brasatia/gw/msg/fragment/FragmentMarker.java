/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.brasatia.gw.msg.fragment;

public interface FragmentMarker {
}
