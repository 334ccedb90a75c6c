/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.valtebex.apkbackup.adapter;

class UnusedMarkerF {
}
