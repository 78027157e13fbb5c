/*
 * Keeps a user's package ids as a JSON list in default preferences under the user id plus
 * "packageGalley", with a lazily loaded in-memory copy shared through a single instance.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class PackageGalleryCache {
	public static PackageGalleryCache instance;
	public ArrayList<Integer> packageIds;

	public static PackageGalleryCache getInstance() {
		if (instance == null) {
			instance = new PackageGalleryCache();
		}
		return instance;
	}

	private void loadFromPrefs() {
		String jsonPackageArray = SpUtils.getDefault().getString(AppPrefs.getYmUserId() + "packageGalley", "");

		packageIds = new ArrayList<Integer>();
		// An empty or missing string leaves an empty list.
		if (!TextUtils.isEmpty(jsonPackageArray)) {
			Gson gson = new Gson();
			List ids = gson.fromJson(jsonPackageArray, new TypeToken<List<Integer>>() {
			}.getType());
			packageIds.addAll((ArrayList) ids);
		}
	}

	public void clear() {
		// Drops only the in-memory copy, so the next read reloads from preferences, e.g. under
		// another user id.
		packageIds = null;
	}

	public ArrayList<Integer> getPackageIds() {
		if (packageIds == null) {
			loadFromPrefs();
		}
		return packageIds;
	}

	public void addPackage(int packageId) {
		// Reloads first so the write starts from the stored list; an id already present is neither
		// added twice nor rewritten.
		loadFromPrefs();
		if (!packageIds.contains(packageId)) {
			packageIds.add(packageId);
			SpUtils.getDefault().putString(AppPrefs.getYmUserId() + "packageGalley", new Gson().toJson(packageIds));
		}
	}

	public boolean containsPackage(int pid) {
		return getPackageIds().contains(pid);
	}
}
