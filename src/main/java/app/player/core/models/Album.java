/*
 * Holds a playlist's media-store id and name as AlbumLoaderTask reads them.
 */
package app.player.core.models;

/** One playlist of the media store. */
public class Album {
    public long id;
    public String name;

    public Album(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
