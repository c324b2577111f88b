/*
 * Queues raw sounds and plays them in order. queue creates a MediaPlayer for each id at once,
 * keeping ids and players in parallel lists, and starts playing only when media is null; each
 * completion then takes the next pair. playResource clears the queue first, and killMedia stops
 * and releases the current player and every waiting player.
 */
package com.velvovio.soundlibrary;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.LinkedList;

//This class is a wrapper to pause the play of the same sound twice or more times
//so that it can be heard each time.
public class SimpleMediaPlayer implements MediaPlayer.OnCompletionListener{
    MediaPlayer media = null;
    LinkedList<MediaPlayer> players = new LinkedList<MediaPlayer>();
    Context context = null;
    
    int lastid = -1;
    LinkedList<Integer> sounds = new LinkedList<Integer>();
    
    public SimpleMediaPlayer(Context c) {
	context = c;
    }
    
    @Override
    public void finalize() {
	try {
	  super.finalize();
	  killMedia();
	} catch (Throwable e) {
	    e.printStackTrace();
	}
    }
    
    public void playResource(int id) {
	killMedia();
	queue(id);
    }
    
    public void queue(int id) {
	sounds.offer(id);
	players.offer(MediaPlayer.create(context, id));
	if (media == null ) {
	    lastid = sounds.remove();
	    _play(players.remove());
	}
    }
    
    public void killMedia() {
	if (media != null) {
	    media.stop();
	    media.release();  	//release resources
	    media = null;
	}
	
	sounds.clear();
	
	while (!players.isEmpty()) {
	    MediaPlayer media = players.remove();
	    media.stop();
	    media.release();
	}
	
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
	//play next one in queue
	if (!players.isEmpty()) {
	    int id = sounds.remove();
	    // If the next id matches the one just played, the current player is rewound and restarted,
	    // and the queued duplicate is released instead.
	    if (lastid == id && media != null) {
		media.pause();
	        media.seekTo(0);
	        media.start();
		players.remove().release();
	    } else {
		lastid = id;
		mp.release();
		_play(players.remove());
	    }
	} else {
	    mp.release();
	    // With media null again, the next queue call starts playing at once.
	    media = null;
	}
    }

    private void _play(MediaPlayer mp) {
	media = mp;
	mp.setOnCompletionListener(SimpleMediaPlayer.this);
	media.start(); 
    }
}
