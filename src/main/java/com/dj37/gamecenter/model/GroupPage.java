package com.dj37.gamecenter.model;

import java.util.List;

/**
 * One page of a game group. The parser sets it under the protocol's names, GameCenterView reads
 * it under its own (setCategoryId/getGroup, setItemList/getItems, ...).
 */
public class GroupPage {
	private int group;
	private String categoryName;
	private int page;
	// the page size, handed back as the next request's page size
	private int pageCount;
	// 1 = no more pages
	private int endFlag;
	private int listSize;
	private List<GameItem> items;

	public int getGroup() {
		return group;
	}

	public void setCategoryId(int group) {
		this.group = group;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getPage() {
		return page;
	}

	public void setPageNo(int page) {
		this.page = page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageSize(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getEndFlag() {
		return endFlag;
	}

	public void setEndPage(int endFlag) {
		this.endFlag = endFlag;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public List<GameItem> getItems() {
		return items;
	}

	public void setItemList(List<GameItem> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "GroupPage [group=" + group + ", categoryName=" + categoryName + ", page=" + page + ", pageCount="
				+ pageCount + ", endFlag=" + endFlag + ", listSize=" + listSize + ", items=" + items + "]";
	}
}
