/*
 * title and subtitle start as the same strings as name and artist, but they are separate fields,
 * so reassigning one leaves its twin unchanged.
 */
package app.resources.model;

/** One album of the media store; title and subtitle carry name and artist for the grid cards. */
public class AlbumItem {
    public long id;
    public String name;
    public String artist;
    public String albumArt;
    public String title;
    public String subtitle;

    public AlbumItem(long id, String album, String artist, String albumArt) {
        this.id = id;
        this.name = this.title = album;
        this.artist = this.subtitle = artist;
        this.albumArt = albumArt;
    }
}
