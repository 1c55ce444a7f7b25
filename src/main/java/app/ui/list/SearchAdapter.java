/*
 * Shows one mixed list of search results, holding String headers and song, album, artist and genre
 * models in the order the caller puts them. getItemViewType maps each object's class to a
 * view-type constant. onCreateViewHolder builds a header holder or one of the result holders.
 * Song, album and artist rows get an options icon with its own listener, while genre rows use the
 * base holder and keep the icon hidden. onBindViewHolder fills the title and subtitle by type and
 * loads the art with Glide.
 */
package app.ui.list;

import android.content.ContentUris;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.model.AlbumItem;
import app.resources.model.ArtistItem;
import app.resources.model.AudioFile;
import app.resources.model.GenreItem;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

import java.util.ArrayList;

/** Search results: String headers followed by songs, albums, artists and genres, each with its own row type. */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * HEADER covers every object that is not one of the four model classes. Such an item is shown
     * by its String.valueOf text.
     */
    public static final int HEADER = 0, SONG = 1, ALBUM = 2, ARTIST = 3, GENRE = 4;
    public final SearchActivity activity;
    /**
     * Headers and results share this one list, and it is replaced or filled by the activity.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /** A result row; a tap is reported to the activity. */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * The standalone click listeners reach the adapter, and through it the activity, via this
         * field.
         */
        public final SearchAdapter adapter = SearchAdapter.this;
        public final ImageView artView, menuView;
        public final TextView titleView, subtitleView;

        public SearchResultViewHolder(View view) {
            super(view);
            artView = view.findViewById(R.id.ivSongArt);
            titleView = view.findViewById(R.id.tvSongTitle);
            subtitleView = view.findViewById(R.id.tvSongSubtitle);
            menuView = view.findViewById(R.id.ivSongMenu);
            // Hidden by default. Only the song, album and artist subclasses show it again.
            menuView.setVisibility(View.GONE);
            view.setOnClickListener(new SearchResultClickListener(this));
        }
    }

    public class SearchSongViewHolder extends SearchResultViewHolder {
        public SearchSongViewHolder(View view) {
            super(view);
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new SongOptionsClickListener(this));
        }
    }

    public class SearchAlbumViewHolder extends SearchResultViewHolder {
        public SearchAlbumViewHolder(View view) {
            super(view);
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new AlbumOptionsClickListener(this));
        }
    }

    public class SearchArtistViewHolder extends SearchResultViewHolder {
        public SearchArtistViewHolder(View view) {
            super(view);
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new ArtistOptionsClickListener(this));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public SearchAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // An object of none of these classes, such as a header String, falls through to HEADER.
        if (item instanceof AudioFile) return SONG;
        if (item instanceof AlbumItem) return ALBUM;
        if (item instanceof ArtistItem) return ARTIST;
        if (item instanceof GenreItem) return GENRE;
        return HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            // The header layout's root must be a TextView, because onBindViewHolder casts itemView
            // to one.
            return new HeaderViewHolder(inflater.inflate(R.layout.item_search_header, parent, false));
        }
        // All result types share the song-row layout.
        View view = inflater.inflate(R.layout.item_song_list, parent, false);
        switch (viewType) {
            case SONG:
                return new SearchSongViewHolder(view);
            case ALBUM:
                return new SearchAlbumViewHolder(view);
            case ARTIST:
                return new SearchArtistViewHolder(view);
            default:
                // GENRE reaches this branch, so genre rows have the tap listener but no options
                // icon.
                return new SearchResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((TextView) holder.itemView).setText(String.valueOf(item));
            return;
        }
        // Every non-header holder is a SearchResultViewHolder or one of its subclasses, so this
        // cast always succeeds.
        SearchResultViewHolder row = (SearchResultViewHolder) holder;
        Object art;
        if (item instanceof AudioFile) {
            AudioFile song = (AudioFile) item;
            row.titleView.setText(song.title);
            row.subtitleView.setText(song.artist);
            // Song art is the shared album-art base with the album id appended: albumId 7 gives
            // .../albumart/7.
            art = ContentUris.withAppendedId(SongAdapter.ALBUM_ART, song.albumId);
        } else if (item instanceof AlbumItem) {
            AlbumItem album = (AlbumItem) item;
            row.titleView.setText(album.name);
            row.subtitleView.setText(album.artist);
            // Albums, artists and genres carry their own albumArt object, which is handed to Glide
            // unchanged.
            art = album.albumArt;
        } else if (item instanceof ArtistItem) {
            ArtistItem artist = (ArtistItem) item;
            row.titleView.setText(artist.name);
            // trackCount is both the plural selector and the format argument.
            row.subtitleView.setText(activity.getResources().getQuantityString(R.plurals.Nsongs, artist.trackCount, artist.trackCount));
            art = artist.albumArt;
        } else {
            GenreItem genre = (GenreItem) item;
            row.titleView.setText(genre.name);
            // The subtitle is cleared explicitly so that a recycled row does not keep an earlier
            // result's text.
            row.subtitleView.setText("");
            art = genre.albumArt;
        }
        // One Glide call loads whichever art object was chosen, with the app logo as placeholder.
        Glide.with(activity).load(art).placeholder(R.drawable.app_logo).into(row.artView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
