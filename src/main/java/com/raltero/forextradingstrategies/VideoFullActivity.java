/*
 * Full-screen video player. It reads the video URL from the TAG_URL extra, loads the last saved
 * position for that URL from AppPrefs and plays the stream in a VideoView with a MediaController,
 * showing a loading view until VideoPreparedListener is called. onPause saves the position and the
 * watched percentage, and onResume seeks back to the held position. currentPosition is the state
 * these lifecycle methods share. Volume keys adjust the music stream, and Back closes the screen.
 */
package com.raltero.forextradingstrategies;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltero.learnforextrading.R;

public class VideoFullActivity extends Activity {

	VideoView videoView;
    /**
     * Playback position in milliseconds. onCreate loads it from AppPrefs, onPause updates it, and
     * onResume seeks to it.
     */
    int currentPosition = 0;
    /**
     * onPause overwrites this before using it and divides only when it is positive.
     */
    private int duration = 1;

    private MediaController mediaController;

	private AudioManager audioManager;

    private String videoUrl;
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
	    int action = event.getAction();
	    int keyCode = event.getKeyCode();
	    switch (keyCode) 
	    {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            // Only ACTION_DOWN changes the volume, but the matching ACTION_UP is also consumed
	            // by returning true. The system's own volume handling never sees these keys, so
	            // each press moves the volume one step.
	            if (action == KeyEvent.ACTION_DOWN) 
	                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);		            
	            return true;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            if (action == KeyEvent.ACTION_DOWN)
	                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);		   
	            return true;
	        case KeyEvent.KEYCODE_BACK:
	            // Back finishes the activity and consumes the key. onPause then runs and saves the
	            // position.
	            finish();
	            return true;
	        default:
	            return super.dispatchKeyEvent(event);
	    }
	}
	    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // getExtras() must be non-null and hold TAG_URL. The URL is also the key suffix for the
        // saved position and percent.
        videoUrl = getIntent().getExtras().getString("TAG_URL");

        currentPosition = AppPrefs.getLastVideoPosition(this, videoUrl);
        
        int videoPosition = 0;
        
        try
        {
        	// TAG_POSITION arrives as a string. If it is missing or not a number, the parse
        	// throws, and videoPosition stays 0. This value goes to VideoPreparedListener and is
        	// kept apart from the saved currentPosition.
        	videoPosition = Integer.parseInt(getIntent().getExtras().getString("TAG_POSITION"));
        }
        catch(Exception e)
        {
        	
        }

		setContentView(R.layout.activity_video_full);
		
		videoView = (VideoView) findViewById(R.id.my_video_view);
		
        findViewById(R.id.my_video_view_bg).setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        
        mediaController = new MediaController(this);
        
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        
        videoView.setOnClickListener(new VideoFullClickListener(this));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        try
        {
	        ViewGroup.LayoutParams progressParams = findViewById(R.id.progress_bar).getLayoutParams();
	        // The progress indicator is a square sized from the screen width: 1080 px gives
	        // 11*1080/72 = 165 px. Multiplying before dividing keeps the integer result from
	        // losing precision.
	        progressParams.height = 11*displaymetrics.widthPixels/72;
	        progressParams.width = 11*displaymetrics.widthPixels/72;
	        findViewById(R.id.progress_bar).setLayoutParams(progressParams);
        }
        catch(Exception e)
        {
        }

        
	    mediaController.setAnchorView(videoView);
	    mediaController.setMediaPlayer(videoView);

		
		videoView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.my_video_view_bg).setVisibility(View.VISIBLE);
		
		// The URL string is parsed into the Uri that setVideoURI needs. It is used here as a Uri
		// and as a preferences key in AppPrefs.
		Uri uri = Uri.parse(videoUrl);
		
        videoView.setMediaController(mediaController);
        
        videoView.setVideoURI(uri);
        videoView.requestFocus();

        findViewById(R.id.block_type_3_video_holder_loading).setVisibility(View.VISIBLE);
        // The loading view is shown first. The prepared listener receives this activity and the
        // parsed videoPosition.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, videoPosition));
        
        // dispatchKeyEvent relies on this service for the volume keys.
        audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);

	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // When the activity is destroyed, the controller's views are removed and hidden, and
        // playback is paused.
        mediaController.removeAllViews();
        mediaController.hide();
        mediaController.destroyDrawingCache();
        
        videoView.pause();
        videoView.destroyDrawingCache();
    }
    
	@Override
    protected void onPause() {
        super.onPause();
        
        try
        {
	        // Both values are in milliseconds.
	        currentPosition = videoView.getCurrentPosition();
	        
	        duration = videoView.getDuration();
	        
	        // A position of 0 saves nothing, so a position saved earlier stays in place.
	        if(currentPosition > 0)
	        {
	            AppPrefs.saveVideoPosition(this, currentPosition, videoUrl);
	            if(duration > 0)
	            {
	            	// The last second counts as finished. With duration 60000 and position 59500,
	            	// the gap of 500 sets the position to 60000 and records 100 percent. The
	            	// stored position was already written before this change, but onResume will
	            	// seek to the end.
	            	if(duration - currentPosition < 1000)
	            		currentPosition = duration;
		            // Integer math: 30000 of 60000 gives 100*30000/60000 = 50. Multiplying by 100
		            // first keeps small fractions from truncating to 0.
		            AppPrefs.saveVideoPercent(this, 100*currentPosition/duration, videoUrl);
	            }
	        }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        try
        {
	        // Seeks to the value loaded in onCreate or updated in the last onPause, so coming back
	        // to the activity resumes playback there.
	        videoView.seekTo(currentPosition);
        }
        catch(Exception e)
        {
        }
    }
    

}
