/*
 * Holds one reviewer nickname's start and end offsets in the built comment text, with the end
 * exclusive, for span setup in PersonSongAdapter.
 */
package cn.zendalia.activity;

final class TextSpanRange {

	TextSpanRange(PersonSongAdapter adapter, int startOffset, int endOffset) {
		this.adapter = adapter;
		this.start = startOffset;
		this.end = endOffset;
	}

	int start;
	int end;

	final PersonSongAdapter adapter;

}
