/*
 * Extends ClassNamesProvider without adding members; implementers supply class names through
 * getClassNamesArray.
 */
package com.mivorio.dev687157.app747145;

public interface ActivityClassNamesProvider extends ClassNamesProvider {
}
