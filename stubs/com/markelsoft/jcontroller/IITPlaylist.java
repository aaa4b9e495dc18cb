// Stand-in for the iTunes bridge: a playlist, known only by its name.
package com.markelsoft.jcontroller;

public class IITPlaylist {

    private final String name;

    IITPlaylist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
