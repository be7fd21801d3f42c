package cn.zendalia.model;

import java.io.Serializable;

/**
 * Read access to one comment of a song, as SongInfoGetter hands them out.
 */
public interface CommentGetter extends Serializable {
}
