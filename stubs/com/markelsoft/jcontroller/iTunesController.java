// Stand-in for the iTunes bridge: the static play call; it plays nothing.
package com.markelsoft.jcontroller;

public class iTunesController {

    public static void playFile(String path) {
    }
}
