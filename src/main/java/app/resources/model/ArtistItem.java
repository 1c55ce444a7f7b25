/*
 * Matches ArtistTable: trackCount and albumCount come from noOfTracksByArtist and
 * noOfAlbumsByArtist, and albumArt from artistAlbumArt, which fillLibraryTables does not fill.
 */
package app.resources.model;

/** One artist row of ArtistTable. */
public class ArtistItem {
    public long id;
    public String name;
    public String albumArt;
    public int trackCount;
    public int albumCount;

    public ArtistItem(long id, String name, String albumArt, int trackCount, int albumCount) {
        this.id = id;
        this.name = name;
        this.albumArt = albumArt;
        this.trackCount = trackCount;
        this.albumCount = albumCount;
    }
}
