/*
 * Matches GenresTable; albumCount is noOfAlbumsInGenre, the number of distinct albums among the
 * genre's songs.
 */
package app.resources.model;

/** One genre row of GenresTable. */
public class GenreItem {
    public long id;
    public String name;
    public String albumArt;
    public int albumCount;

    public GenreItem(long id, String name, String albumArt, int albumCount) {
        this.id = id;
        this.name = name;
        this.albumArt = albumArt;
        this.albumCount = albumCount;
    }
}
