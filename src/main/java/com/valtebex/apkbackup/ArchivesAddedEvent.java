/*
 * Event that carries a list of AppInfo items, stored as the same list reference it was given.
 */
package com.valtebex.apkbackup;

import com.valtebex.apkbackup.model.AppInfo;

import java.util.List;

public final class ArchivesAddedEvent {
    public List<AppInfo> items;

    public ArchivesAddedEvent(List<AppInfo> list) {
        this.items = list;
    }
}
