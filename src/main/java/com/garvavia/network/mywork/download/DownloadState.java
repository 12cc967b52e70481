package com.garvavia.network.mywork.download;

import java.io.Serializable;

/**
 * State of a DownloadTask. Each state is a single instance, so states compare with ==; equals
 * also accepts the state's name, as the downloading list compares with DownloadState.X.toString().
 */
public final class DownloadState implements Serializable {
    public static final DownloadState INITIALIZE = new DownloadState("INITIALIZE");
    public static final DownloadState DOWNLOADING = new DownloadState("DOWNLOADING");
    public static final DownloadState PAUSE = new DownloadState("PAUSE");
    public static final DownloadState FINISHED = new DownloadState("FINISHED");

    private final String name;

    private DownloadState(String name) {
        this.name = name;
    }

    public static DownloadState valueOf(String name) {
        for (DownloadState state : new DownloadState[]{INITIALIZE, DOWNLOADING, PAUSE, FINISHED}) {
            if (state.name.equals(name)) {
                return state;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * A task read back from an Intent gets the same single instance again.
     */
    private Object readResolve() {
        return valueOf(name);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || name.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
