/*
 * Playlist entry type inheriting everything from BaseAudioInfo without adding members.
 */
package com.green.patient.page.music;

import com.music.player.lib.bean.BaseAudioInfo;

public class MusicInfo extends BaseAudioInfo {}
