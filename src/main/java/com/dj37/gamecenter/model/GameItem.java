package com.dj37.gamecenter.model;

/**
 * One recommended game.
 */
public class GameItem {
	private int id;
	private String imageUrl;
	private String name;
	private String packageName;
	private float rating;
	private String downloadUrl;
	private String appSize;
	private int downloadCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	@Override
	public String toString() {
		return "GameItem [id=" + id + ", name=" + name + ", packageName=" + packageName + ", imageUrl=" + imageUrl
				+ ", downloadUrl=" + downloadUrl + ", rating=" + rating + ", appSize=" + appSize
				+ ", downloadCount=" + downloadCount + "]";
	}
}
