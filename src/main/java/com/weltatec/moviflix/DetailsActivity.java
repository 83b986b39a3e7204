package com.weltatec.moviflix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdConfig;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.squareup.picasso.Picasso;
import com.weltatec.moviflix.adapter.CommentAdapter;
import com.weltatec.moviflix.adapter.DownloadAdapter;
import com.weltatec.moviflix.adapter.EpisodeAdapter;
import com.weltatec.moviflix.adapter.MovieAdapter2;
import com.weltatec.moviflix.adapter.ProgramAdapter;
import com.weltatec.moviflix.adapter.SeasonDownloadAdapter;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingViewModel;
import com.weltatec.moviflix.database.downlaod.DownloadDatabase;
import com.weltatec.moviflix.details.model.DownloadLink;
import com.weltatec.moviflix.details.model.Season;
import com.weltatec.moviflix.details.model.SingleDetails;
import com.weltatec.moviflix.details.model.Video;
import com.weltatec.moviflix.model.Comment;
import com.weltatec.moviflix.model.VideoFile;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.DetailsService;
import com.weltatec.moviflix.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details and playback of a movie, a TV series or a live-TV channel, named by the "vType" ("movie",
 * "tvseries" or "tv") and "id" extras, or by the continue-watching extras, which also resume the
 * stored stream at "position". A movie plays its video, a TV series lists its episodes, a channel
 * plays its stream and lists its schedule; then related items and comments. While the cast session
 * is connected, playback goes to it. Leaving playback stores the position for continue watching.
 */
public class DetailsActivity extends AppCompatActivity {

    /** The content type MovieAdapter2 is given for the related list, so it hands on the cast session. */
    public static final String CALLER_TAG = "DetailsActivity";

    /**
     * Taken from either extra set and sent to the server as they are. Both are null if the intent
     * lacks them.
     */
    private String vType;
    private String id;
    private String imageUrl;
    private CastSession castSession;
    private ContinueWatchingViewModel continueWatching;

    private VideoView videoView;
    private WebView webView;
    private TextView titleText, descriptionText, playingText;
    private ImageView posterImage;
    private ProgressBar progressBar;

    /** What plays now: its address, its mode ("embed" or "normal") and its title. */
    private String streamUrl, serverType, playingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        videoView = findViewById(R.id.video_view);
        webView = findViewById(R.id.web_view);
        playingText = findViewById(R.id.playing_tv);
        progressBar = findViewById(R.id.progress_bar);
        posterImage = findViewById(R.id.poster_iv);
        titleText = findViewById(R.id.title_tv);
        descriptionText = findViewById(R.id.description_tv);
        // Scoped to this activity, so the same view model survives configuration changes.
        continueWatching = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getApplication())).get(ContinueWatchingViewModel.class);

        Intent intent = getIntent();
        // A session from the intent comes first. Otherwise the shared context's current session is
        // used, which is null when none is open.
        castSession = (CastSession) intent.getSerializableExtra("castSession");
        if (castSession == null) {
            castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        }
        // Resumed playback starts before the details load. showDetails then finds streamUrl set
        // and keeps it playing.
        if (intent.getBooleanExtra("continue_watching_bool", false)) {
            vType = intent.getStringExtra("category_type");
            id = intent.getStringExtra("content_id");
            imageUrl = intent.getStringExtra("image_url");
            titleText.setText(intent.getStringExtra("title"));
            playingTitle = intent.getStringExtra("title");
            // The position is in milliseconds and is 0 when absent.
            play(intent.getStringExtra("stream_url"), intent.getStringExtra("server_type"),
                    intent.getLongExtra("position", 0));
        } else {
            vType = intent.getStringExtra("vType");
            id = intent.getStringExtra("id");
        }

        // When offline, only the error shows. Playback already resumed above keeps running.
        if (!new NetworkChecker(this).isConnected()) {
            showError(R.string.no_internet);
            return;
        }
        DetailsService service = RetrofitClient.getRetrofitInstance().create(DetailsService.class);
        service.getDetails(AdConfig.apiKey, vType, id).enqueue(new Callback<SingleDetails>() {
            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                // A non-200 answer or an empty body goes through the failure path, with a null
                // Throwable, and shows the same fetch error.
                if (response.code() != 200 || response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                showDetails(response.body());
            }

            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
                showError(R.string.fetch_error);
            }
        });
        // live-TV ids are channel ids, which have no comments
        if (!"tv".equals(vType)) {
            // Comments are optional: a failure or an empty list leaves the section hidden and
            // shows no message.
            service.getComments(AdConfig.apiKey, id).enqueue(new Callback<List<Comment>>() {
                @Override
                public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        showList(R.id.comments_label, R.id.comments_rv,
                                new CommentAdapter(DetailsActivity.this, response.body()), false);
                    }
                }

                @Override
                public void onFailure(Call<List<Comment>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Hides the spinner so a failed load does not look busy. The argument is a string resource id.
     */
    private void showError(int message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showDetails(SingleDetails details) {
        progressBar.setVisibility(View.GONE);
        titleText.setText(details.getTitle());
        descriptionText.setText(details.getDescription());
        imageUrl = details.getPosterUrl();
        Picasso.get().load(imageUrl).placeholder(R.drawable.poster_placeholder).into(posterImage);
        // what is resumed from continue watching keeps playing
        boolean playing = streamUrl != null;

        if ("tv".equals(vType)) {
            if (!playing) {
                playingTitle = details.getTitle();
                // Channel streams always play in the video view, never as embeds.
                play(details.getStreamUrl(), "normal", 0);
            }
            ProgramAdapter programs = new ProgramAdapter(details.getPrograms(), this);
            programs.setListener(program -> {
                // Stops first so the position is saved under the old streamUrl before play
                // overwrites it.
                stopPlayer();
                playingTitle = program.getTitle();
                play(program.getVideoUrl(), "normal", 0);
            });
            showList(R.id.programs_label, R.id.programs_rv, programs, false);
        } else if ("tvseries".equals(vType)) {
            // as EpisodeAdapter reads a VideoFile: the title in url, the season in quality, the
            // image in label, the mode in size and the address in format
            List<VideoFile> episodes = new ArrayList<>();
            List<DownloadLink> downloads = new ArrayList<>();
            // Download links from every season go into one list. Episodes keep season order, then
            // episode order.
            for (Season season : details.getSeasons()) {
                downloads.addAll(season.getDownloadLinks());
                for (Video episode : season.getEpisodes()) {
                    VideoFile file = new VideoFile();
                    file.setUrl(episode.getLabel());
                    file.setQuality(season.getName());
                    file.setLabel(episode.getImageUrl());
                    file.setSize(mode(episode));
                    file.setFormat(episode.getFileUrl());
                    episodes.add(file);
                }
            }
            EpisodeAdapter adapter = new EpisodeAdapter(this, episodes);
            // A click plays the address held in format from the start, in the mode the adapter
            // hands over.
            adapter.setOnEpisodeClickListener((type, v, file, position, holder) -> play(file.getFormat(), type, 0));
            showList(R.id.episodes_label, R.id.episodes_rv, adapter, false);
            // The downloads list appears only if some season has links.
            if (!downloads.isEmpty()) {
                showList(R.id.downloads_label, R.id.downloads_rv,
                        new SeasonDownloadAdapter(this, downloads, DownloadDatabase.getInstance(this)), false);
            }
        } else if (!playing && !details.getVideos().isEmpty()) {
            Video video = details.getVideos().get(0);
            playingTitle = details.getTitle();
            play(video.getFileUrl(), mode(video), 0);
        }

        // as DownloadAdapter reads a VideoItem: the name in description, the resolution in year,
        // the size in genre, in-app download in paid and the address in link
        if ("movie".equals(vType) && !details.getDownloadLinks().isEmpty()) {
            List<VideoItem> downloads = new ArrayList<>();
            for (DownloadLink link : details.getDownloadLinks()) {
                VideoItem item = new VideoItem();
                item.setDescription(link.getName());
                item.setYear(link.getResolution());
                item.setGenre(link.getFileSize());
                item.setPaid(link.isInAppDownload());
                item.link = link.getLink();
                downloads.add(item);
            }
            showList(R.id.downloads_label, R.id.downloads_rv,
                    new DownloadAdapter(this, downloads, false, DownloadDatabase.getInstance(this)), false);
        }

        // filled as the lists fill VideoItem: the id in title, the title in description, the
        // thumbnail in videoId and is_paid in language, which the access gate reads
        List<VideoItem> related = new ArrayList<>();
        for (MovieListItem video : details.getRelated()) {
            VideoItem item = new VideoItem();
            item.setTitle(video.getVideosId());
            item.setDescription(video.getTitle());
            item.setVideoId(video.getThumbnailUrl());
            // Related items of a channel are all channels. Otherwise an is_tvseries of "1" marks a
            // series, and any other value a movie.
            item.setType("tv".equals(vType) ? "tv" : "1".equals(video.getIsTvseries()) ? "tvseries" : "movie");
            item.setLanguage(video.getIsPaid());
            related.add(item);
        }
        if (!related.isEmpty()) {
            showList(R.id.related_label, R.id.related_rv, new MovieAdapter2(this, related, CALLER_TAG), true);
        }
    }

    private static String mode(Video video) {
        // "EMBED" and "Embed" also count. A null or any other value gives "normal".
        return "embed".equalsIgnoreCase(video.getFileType()) ? "embed" : "normal";
    }

    /**
     * Lists and their labels stay hidden until this call gives them content.
     */
    private void showList(int labelId, int listId, RecyclerView.Adapter<?> adapter, boolean horizontal) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
        findViewById(labelId).setVisibility(View.VISIBLE);
    }

    /** Plays the address from the position (ms): on the cast session while connected, an "embed" page in the web view, else in the player. */
    private void play(String url, String mode, long position) {
        // Set even while casting, so showCastPlayback and saveProgress see the new item.
        streamUrl = url;
        serverType = mode;
        // While casting, nothing plays locally and the local views are left as they are.
        if (isCasting()) {
            showCastPlayback(this, playingText, castSession);
            return;
        }
        playingText.setText(playingTitle);
        // Embed pages replace the player with the web view, and the position is not used.
        if ("embed".equals(mode)) {
            videoView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            return;
        }
        // This path does not switch back from the web view; resetPlayerView does that.
        videoView.setVideoURI(Uri.parse(url));
        // The position is narrowed to int, which holds up to 2,147,483,647 ms, about 24.8 days.
        videoView.seekTo((int) position);
        videoView.start();
    }

    public CastSession getCastSession() {
        return castSession;
    }

    public boolean isCasting() {
        // A session that exists but is not connected keeps playback local.
        return castSession != null && castSession.isConnected();
    }

    /** Stores where the player stands, then stops it. */
    public void stopPlayer() {
        // Save before stopping: once stopped, the view no longer reports a positive duration, so
        // nothing would be stored.
        saveProgress();
        videoView.stopPlayback();
        // Loading a blank page unloads any embed, which stops its playback.
        webView.loadUrl("about:blank");
    }

    /** The player area as it starts: the video view shown and nothing named as playing. */
    public void resetPlayerView() {
        webView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        playingText.setText(null);
    }

    /** The episode to play next: its address, its season and its title. */
    public void setEpisodeInfo(String streamUrl, String season, String title) {
        // showCastPlayback loads streamUrl and names playingTitle, so these set what it casts
        // next.
        this.streamUrl = streamUrl;
        playingTitle = title;
    }

    /** Loads what is to play on the cast session's device. */
    public void showCastPlayback(Activity activity, View anchor, CastSession castSession) {
        // play calls this only while isCasting() holds. The item carries just the address, no
        // title or start position.
        castSession.getRemoteMediaClient().load(new MediaInfo.Builder(streamUrl).build());
        playingText.setText(activity.getString(R.string.playing_on_cast, playingTitle));
    }

    @Override
    protected void onStop() {
        // Saves on every stop, so leaving the screen records the position even without stopPlayer.
        saveProgress();
        super.onStop();
    }

    /** Stores the position and progress of a video played here; a live stream has no duration and is not stored. */
    private void saveProgress() {
        int duration = videoView.getDuration();
        // Nothing is stored if nothing played, while casting, for an embed page, or when the
        // duration is unknown, as for live streams.
        if (streamUrl == null || isCasting() || "embed".equals(serverType) || duration <= 0) {
            return;
        }
        ContinueWatchingModel item = new ContinueWatchingModel();
        item.setContentId(id);
        // After the details load, this holds the server's title.
        item.setTitle(titleText.getText().toString());
        item.setImageUrl(imageUrl);
        item.setStreamUrl(streamUrl);
        item.setType(serverType);
        item.setCategoryType(vType);
        item.setPosition(videoView.getCurrentPosition());
        // Progress is a percentage: 30,000 ms of 120,000 gives 25.0. Multiplying by 100f keeps the
        // fraction.
        item.setProgress(videoView.getCurrentPosition() * 100f / duration);
        continueWatching.insert(item);
    }
}
