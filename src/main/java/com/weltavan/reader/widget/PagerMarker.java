/*
 * Empty marker interface with no members, so implementing it adds nothing.
 */
package com.weltavan.reader.widget;

interface PagerMarker {
}
