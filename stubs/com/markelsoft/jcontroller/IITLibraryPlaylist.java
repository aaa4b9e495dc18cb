// Stand-in for the iTunes bridge: the library playlist; adding goes to the controller's in-memory library.
package com.markelsoft.jcontroller;

public class IITLibraryPlaylist {

    private final JController controller;

    IITLibraryPlaylist(JController controller) {
        this.controller = controller;
    }

    public IITOperationStatus AddFile(String path) {
        return controller.addFile(path);
    }

    public void AddTrack(IITTrack track) {
        controller.addTrack(track);
    }
}
