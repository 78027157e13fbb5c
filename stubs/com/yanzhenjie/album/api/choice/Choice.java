// Stand-in for Album (com.yanzhenjie.album.api.choice.Choice), the served 2.1.3 not fitting the app's calls: how
// many pictures the user may pick (the app picks one).
package com.yanzhenjie.album.api.choice;

import com.yanzhenjie.album.api.ImageSingleWrapper;

public interface Choice {
    ImageSingleWrapper singleChoice();
}
