/*
 * Immutable description of one song: an id, a name, an artist and a local flag. All of them are
 * set at construction and can only be read afterwards.
 */
package com.selvanix.sdk.entities;

public class TrackSong
{
    private String songId;
    private String songName;
    private String artistName;
    private boolean local;

    public TrackSong(String songId, String songName, String artistName, boolean local)
    {
        this.songId = songId;
        this.songName = songName;
        this.artistName = artistName;
        this.local = local;
    }

    public String getSongId()
    {
        return songId;
    }

    public String getSongName()
    {
        return songName;
    }

    public String getArtistName()
    {
        return artistName;
    }

    public boolean isLocal()
    {
        return local;
    }
}
