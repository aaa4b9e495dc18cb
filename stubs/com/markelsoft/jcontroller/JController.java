// Stand-in for the iTunes bridge: "iTunes" here is a library read once from a tab-separated text
// file (system property jcontroller.library, default stubs/library/library.txt) and then kept in
// memory only. Removing and adding tracks change that in-memory library; playing only records the
// current track. Window, store and iPod calls do nothing.
//
// One track a line; lines that are blank or start with '#' are skipped. Fields, tab-separated:
// name, artist, album, genre, kind, location, size (bytes), time (m:ss), bit rate, year,
// track number, play count, date added (yyyy-MM-dd), artwork image path (optional).
// A relative location or artwork path is taken from the library file's folder.
package com.markelsoft.jcontroller;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JController {

    private final List<IITTrack> library = new ArrayList<>();
    private final IITPlaylist librarySourcePlaylist = new IITPlaylist("Library");
    private final IITLibraryPlaylist libraryPlaylist = new IITLibraryPlaylist(this);
    private int nextId = 1;
    private IITTrack currentTrack;

    public JController(String type) throws InvalidControllerType {
        if (!"itunes".equalsIgnoreCase(type)) {
            throw new InvalidControllerType("unknown controller type: " + type);
        }
        File file = new File(System.getProperty("jcontroller.library", "stubs/library/library.txt"));
        Path dir = file.getAbsoluteFile().getParentFile().toPath();
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the library file " + file, e);
        }
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            String location = field(f, 5);
            String artwork = field(f, 13);
            String date = field(f, 12).trim();
            library.add(new IITTrack(nextId++, field(f, 0), field(f, 1), field(f, 2), field(f, 3),
                field(f, 4),
                location.isEmpty() ? "" : dir.resolve(location).normalize().toString(),
                number(field(f, 6)), field(f, 7), (int) number(field(f, 8)),
                (int) number(field(f, 9)), (int) number(field(f, 10)), (int) number(field(f, 11)),
                date.isEmpty() ? null
                    : Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant()),
                artwork.isEmpty() ? null : dir.resolve(artwork).normalize().toString(),
                librarySourcePlaylist));
        }
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }

    private static long number(String text) {
        return text.isBlank() ? 0 : Long.parseLong(text.trim());
    }

    // A track for a file outside the library file: name from the file name, kind from the extension.
    private IITTrack trackForFile(String path) {
        File file = new File(path).getAbsoluteFile();
        String name = file.getName();
        String ext = "";
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            ext = name.substring(dot + 1).toLowerCase();
            name = name.substring(0, dot);
        }
        String kind = switch (ext) {
            case "mp3" -> "MPEG audio file";
            case "m4a" -> "AAC audio file";
            case "m4p" -> "Protected AAC audio file";
            case "aif", "aiff" -> "AIFF audio file";
            case "wav" -> "WAV audio file";
            case "m4v", "mp4" -> "MPEG-4 video file";
            case "mov" -> "QuickTime movie file";
            default -> "";
        };
        return new IITTrack(nextId++, name, "", "", "", kind, file.getPath(), file.length(), "",
            0, 0, 0, 0, new Date(), null, librarySourcePlaylist);
    }

    synchronized IITOperationStatus addFile(String path) {
        IITTrack track = trackForFile(path);
        library.add(track);
        return new IITOperationStatus(new IITTrackCollection(List.of(track)));
    }

    synchronized void addTrack(IITTrack track) {
        if (!library.contains(track)) {
            library.add(track);
        }
    }

    public String getVersion() {
        return "stand-in (no iTunes)";
    }

    public IITLibraryPlaylist getLibraryPlaylist() {
        return libraryPlaylist;
    }

    public synchronized IITTrackCollection getLibraryPlaylistTracks() {
        return new IITTrackCollection(library);
    }

    public synchronized boolean removeTrackItem(IITTrack track) {
        return library.remove(track);
    }

    public synchronized IITTrack getCurrentTrack() {
        return currentTrack;
    }

    public synchronized void playTrack(IITTrack track) {
        currentTrack = track;
    }

    public synchronized void playFile(String path) {
        currentTrack = trackForFile(path);
    }

    public void pause() {
    }

    public void playPause() {
    }

    public void minimizeiTunes(boolean flag) {
    }

    public void maximizeiTunes(boolean flag) {
    }

    public boolean launchiTunes() {
        return true;
    }

    public boolean syncIPod() {
        return true;
    }

    public boolean gotoMusicStoreHomePage() {
        return true;
    }

    public void quit() {
    }

    public IITSource getLibrarySource() {
        return new IITSource(librarySourcePlaylist);
    }

    public void setITunesSelectedPlaylist(IITPlaylist playlist) {
    }
}
