/*
 * Mutable holder shared by PlaybackController, AddToQueueTask and DeleteFilesTask; id is the
 * media-store row that DeleteFilesTask removes, and path is the file it deletes.
 */
package app.resources.model;

/** One song of the media store. */
public class AudioFile {
    public long id;
    public String title;
    public String album;
    public long albumId;
    public String artist;
    public long artistId;
    public String path;
    public int track;
    public long duration;

    public AudioFile(long id, String title, String album, long albumId, String artist, long artistId, String path, int track, long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.albumId = albumId;
        this.artist = artist;
        this.artistId = artistId;
        this.path = path;
        this.track = track;
        this.duration = duration;
    }
}
