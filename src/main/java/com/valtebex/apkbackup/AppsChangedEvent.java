/*
 * Empty event type with no fields; its type alone carries the message.
 */
package com.valtebex.apkbackup;

public final class AppsChangedEvent {
}
