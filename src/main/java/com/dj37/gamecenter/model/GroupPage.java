package com.dj37.gamecenter.model;

import java.util.List;

/**
 * One page of a game group.
 */
public class GroupPage {
	private int group;
	private String categoryName;
	private int page;
	// handed back as the next request's page size
	private int pageSize;
	// 1 = no more pages
	private int endFlag;
	private int listSize;
	private List<GameItem> items;

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getEndFlag() {
		return endFlag;
	}

	public void setEndFlag(int endFlag) {
		this.endFlag = endFlag;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public List<GameItem> getItems() {
		return items;
	}

	public void setItems(List<GameItem> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "GroupPage [group=" + group + ", categoryName=" + categoryName + ", page=" + page + ", pageSize="
				+ pageSize + ", endFlag=" + endFlag + ", listSize=" + listSize + ", items=" + items + "]";
	}
}
