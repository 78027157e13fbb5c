/*
 * Loads a SmoothStreaming manifest and turns it into a flat list of downloadable chunks.
 * loadManifest wraps the URI in a RefreshLayoutParams and runs an ActionPresenter with an
 * SsManifestParser to get the parsed manifest. getAllTracks makes one single-key request to
 * getTracks for every stream element and track pair, and getTracks emits one Chunk per chunk index
 * of each key's element.
 */
package smoothstreaming;

import a6.ActionPresenter;
import a6.ChannelUtils;
import a6.RefreshLayoutParams;

import android.net.Uri;

import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.TrackKey;

import d5.RefreshHeaderCreator;
import d5.VersionUtils;

import o5.SsManifest;
import o5.SsManifest.StreamElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a SmoothStreaming {@link SsManifest} and lists its chunks.
 */
public final class SsManifestLoader extends VersionUtils<SsManifest, TrackKey> {

  public SsManifestLoader(Uri uri, RefreshHeaderCreator headerCreator) {
    super(uri, headerCreator);
  }

  @Override
  public SsManifest loadManifest(ChannelUtils channelUtils, Uri uri)
      throws IOException {
    RefreshLayoutParams dataSpec = new RefreshLayoutParams(uri, 3);
    ActionPresenter<SsManifest> loadable = new ActionPresenter<>(channelUtils, dataSpec, 4,
        new SsManifestParser());
    // The result is read only after load() returns; an IOException from loading reaches the
    // caller, as loadManifest declares it.
    loadable.load();
    return loadable.getResult();
  }

  @Override
  public List<VersionUtils.Chunk> getAllTracks(ChannelUtils channelUtils, SsManifest manifest,
                                                 boolean isFastCache) throws InterruptedException, IOException {
    // Output order is element, then track, then chunk; for example, elements with 2 and 1 tracks
    // and 10 and 5 chunks give 2*10 + 1*5 = 25 chunks.
    List<Chunk> out = new ArrayList<>();
    for (int i = 0; i < manifest.streamElements.length; i++) {
      StreamElement element = manifest.streamElements[i];
      for (int j = 0; j < element.tracks.length; j++) {
        out.addAll(getTracks(channelUtils, manifest, new TrackKey[]{new TrackKey(i, j)},
                isFastCache));
      }
    }
    return out;
  }

  @Override
  public List<VersionUtils.Chunk> getTracks(ChannelUtils channelUtils, SsManifest manifest,
                                              TrackKey[] tracksKeys, boolean isFastCache) throws InterruptedException, IOException {
    List<Chunk> out = new ArrayList<>();
    for (TrackKey key : tracksKeys) {
      // streamElementIndex picks the element, and an out-of-range value throws
      // ArrayIndexOutOfBoundsException; trackIndex only chooses the per-track URI below.
      StreamElement element = manifest.streamElements[key.streamElementIndex];
      for (int j = 0; j < element.chunkCount; j++) {
        // Each chunk pairs the element-level chunk URI with params built from the track-specific
        // URI at the same index j.
        out.add(new Chunk(element.getChunkUri(j),
                new RefreshLayoutParams(element.getChunkUriForTrack(key.trackIndex, j))));
      }

    }
    return out;
  }
}
