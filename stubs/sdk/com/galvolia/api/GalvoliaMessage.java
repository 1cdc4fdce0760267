/*
 * Stand-in for the Galvolia messaging SDK's GalvoliaMessage, which no registry serves: a message
 * as handed to Galvolia.MessageListener. The stand-in has no server, so it never receives one;
 * the class gives the listener methods their type.
 */
package com.galvolia.api;

public class GalvoliaMessage extends GalvoliaMessageProperties {
}
