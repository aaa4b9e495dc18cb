// Stand-in for the iTunes bridge: the result of adding a file; the add is always finished.
package com.markelsoft.jcontroller;

public class IITOperationStatus {

    private final IITTrackCollection tracks;

    IITOperationStatus(IITTrackCollection tracks) {
        this.tracks = tracks;
    }

    public boolean getInProgress() {
        return false;
    }

    public IITTrackCollection getTracks() {
        return tracks;
    }
}
