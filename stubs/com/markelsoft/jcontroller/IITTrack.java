// Stand-in for the iTunes bridge: one library track, holding the values of one line of the
// library file. Values a line does not carry read as "", 0, null or false.
package com.markelsoft.jcontroller;

import java.util.Date;
import java.util.List;

/**
 * Every getter returns a value fixed at construction and never changes, and the constructor turns
 * the artwork path into an artwork collection that is empty when the path is null and otherwise
 * holds one image.
 */
public class IITTrack {

    private final int id;
    private final String name;
    private final String artist;
    private final String album;
    private final String genre;
    private final String kind;
    private final String location;
    private final long size;
    private final String time;
    private final int bitRate;
    private final int year;
    private final int trackNumber;
    private final int playedCount;
    private final Date dateAdded;
    private final IITArtworkCollection artwork;
    private final IITPlaylist playlist;

    IITTrack(int id, String name, String artist, String album, String genre, String kind,
             String location, long size, String time, int bitRate, int year, int trackNumber,
             int playedCount, Date dateAdded, String artworkPath, IITPlaylist playlist) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.kind = kind;
        this.location = location;
        this.size = size;
        this.time = time;
        this.bitRate = bitRate;
        this.year = year;
        this.trackNumber = trackNumber;
        this.playedCount = playedCount;
        this.dateAdded = dateAdded;
        this.artwork = new IITArtworkCollection(
            artworkPath == null ? List.of() : List.of(new IITArtwork(artworkPath)));
        this.playlist = playlist;
    }

    public int gettrackID() { return id; }
    public String getName() { return name; }
    public String getArtist() { return artist; }
    public String getAlbum() { return album; }
    public String getGenre() { return genre; }
    public String getKindAsString() { return kind; }
    public String getLocation() { return location; }
    public long getSize() { return size; }
    public String getTime() { return time; }
    public int getBitRate() { return bitRate; }
    public int getYear() { return year; }
    public int getTrackNumber() { return trackNumber; }
    public int getPlayedCount() { return playedCount; }
    public Date getDateAdded() { return dateAdded; }
    public IITArtworkCollection getArtwork() { return artwork; }
    public IITPlaylist getPlaylist() { return playlist; }

    // Not in the library file.
    public int getTrackDatabaseID() { return 0; }
    public int getplaylistID() { return 0; }
    public int getPlayOrderIndex() { return 0; }
    public String getComposer() { return ""; }
    public String getComment() { return ""; }
    public String getEQ() { return ""; }
    public String getGrouping() { return ""; }
    public int getSampleRate() { return 0; }
    public int getBPM() { return 0; }
    public int getTrackCount() { return 0; }
    public int getDiscNumber() { return 0; }
    public int getDiscCount() { return 0; }
    public int getSeason() { return 0; }
    public Date getPlayedDate() { return null; }
    public int getRating() { return 0; }
    public int getVolumeAdjustment() { return 0; }
    public boolean getCompilation() { return false; }
}
