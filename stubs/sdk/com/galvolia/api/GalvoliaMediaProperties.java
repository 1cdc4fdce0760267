/*
 * Stand-in for the Galvolia messaging SDK's GalvoliaMediaProperties, which no registry serves:
 * the media holder that JNIAPI's declarations pass to the native library. The stand-in has no
 * native library and sends no media, so the class only gives those declarations their type.
 */
package com.galvolia.api;

public class GalvoliaMediaProperties {
}
