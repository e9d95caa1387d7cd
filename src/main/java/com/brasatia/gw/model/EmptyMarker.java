package com.brasatia.gw.model;

/**
 * Has no members. Its type alone carries meaning where it is used.
 */
public class EmptyMarker {
}
