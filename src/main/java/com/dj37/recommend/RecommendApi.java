package com.dj37.recommend;

import android.content.Context;
import android.os.Handler;

import com.dj37.gamecenter.model.GameItem;
import com.dj37.gamecenter.model.GroupPage;
import com.free.util.ByteUtils;
import com.free.util.BytesParse;
import com.free.util.CheckSum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommendApi {
	
	
	/**
	 * 请求推荐应用分类列表数据
	 * @param context
	 * @param callback
	 */
	public static void requestCategoryList(Context context,final RecommendCallback callback){
		Logger.log(1,"请求推荐列表数据");
		byte[] data = RecommendApi.buildCategoryRequest(context);
		RecommendApi.sendAsync(data, new RecommendListHandler(callback));
	}
	
	/**
	 * 请求推荐应用列表
	 * @param context
	 * @param categoryId
	 * @param pageNum
	 * @param pageSize
	 * @param callback
	 */
	public static void requestAppList(Context context,int categoryId,int pageNum,int pageSize,final RecommendCallback callback){
		Logger.log(1,"请求推荐列表数据-categoryId="+categoryId);
		byte[] data = RecommendApi.buildAppListRequest(context,categoryId,pageNum,pageSize);
		RecommendApi.sendAsync(data, new PageListHandler(callback));
	}
	
	/**
	 * 提交下载反馈
	 * @param context
	 * @param appid
	 * @param callback
	 */
	public static void reportDownloadCount(Context context,int appid,final RecommendCallback callback){
		Logger.log(1,"提交下载统计appid="+appid);
		RecommendApi.sendAsync(RecommendApi.buildDownloadRequest(context, appid), new DownloadStatHandler(callback));
	}
	
	public static void sendAsync(byte[] data,Handler handler) {
		new Thread(new HttpTask(data,handler)).start();
	}
	
	/**
	 * 解析推荐列表Response
	 * @param response
	 */
	public static void parseResponse(byte[] response, RecommendCallback callback) {

		// checksum covers everything after the 5-byte header
		int pos = 5;

		// 响应数据为空
		if (response == null || response.length == 0) {
			callback.onError(-101, "响应数据为空");
			return ;
		}
		
		//获取解析消息的utils
		BytesParse bytesUtils = new BytesParse(response, 2);

		// MessageType
		byte messageType = bytesUtils.getByte();

		// Checksum
		int receivedCheckSum = bytesUtils.getInt();
		int computedCheckSum = CheckSum.getInt(response, pos, response.length - pos);
		if (receivedCheckSum != computedCheckSum) {
			Logger.log(1, "checksum error!");
			callback.onError(-102, "checksum error!");
			return;
		}

		try {
		switch (messageType) {
		case 0x07:
			//应用列表
			bytesUtils.getInt();
			int categoryId = bytesUtils.getByte();
			int pageNo = bytesUtils.getByte();
			int pageSize = bytesUtils.getByte();
			int endFlag = bytesUtils.getByte();
			int dataSize = bytesUtils.getByte();
			Logger.log(1,String.format("categoryId : %s , pageNo : %s , pageSize : %s , endPage : %s , listSize : %s", categoryId,pageNo,pageSize,endFlag,dataSize));
			GroupPage groupPage = new GroupPage();
			groupPage.setGroup(categoryId);
			groupPage.setPage(pageNo);
			groupPage.setPageSize(pageSize);
			groupPage.setEndFlag(endFlag);
			groupPage.setListSize(dataSize);
			
			List<GameItem> itemList = new ArrayList<GameItem>();
			for( int i=0;i<dataSize;i++ ){
				int appId = bytesUtils.getInt();
				String appName = readString(bytesUtils, bytesUtils.getByte(), response.length);
				String iconUrl = readString(bytesUtils, bytesUtils.getInt(), response.length);
				byte rating = bytesUtils.getByte();
				String downloadUrl = readString(bytesUtils, bytesUtils.getInt(), response.length);
				String packageName = readString(bytesUtils, bytesUtils.getByte(), response.length);
				int appSize = bytesUtils.getInt();
				int downloadCount = bytesUtils.getInt();
				
				Logger.log(1,String.format("appId: %s , appName : %s , iconUrl: %s , rating: %s , downloadUrl: %s , appPackage: %s , appSize: %s , downloadCount: %s", 
						appId,appName,iconUrl,rating,downloadUrl,packageName,appSize,downloadCount));
				
				GameItem item = new GameItem();
				item.setId(appId);
				item.setImageUrl(iconUrl);
				item.setName(appName);
				item.setPackageName(packageName);
				item.setDownloadUrl(downloadUrl);
				item.setRating(rating);
				item.setAppSize(String.valueOf(appSize));
				item.setDownloadCount(downloadCount);
			
				itemList.add(item);
			}
			groupPage.setItems(itemList);
			
			callback.onSuccess(groupPage);
			break;
		case 0x06:
			//请求推荐列表
					
					bytesUtils.getInt();
					int categoryNum = bytesUtils.getByte();
					
					Logger.log(1,String.format("categoryNum: %s", categoryNum));
					
					List<GroupPage> list = new ArrayList<GroupPage>();
					
					for( int i=0;i<categoryNum;i++ ){
					
						int groupId = bytesUtils.getByte();
						String categoryName = readString(bytesUtils, bytesUtils.getByte(), response.length);
						pageNo = bytesUtils.getByte();
						pageSize= bytesUtils.getByte();
						endFlag= bytesUtils.getByte();
						
						GroupPage page = new GroupPage();
						page.setGroup(groupId);
						page.setCategoryName(categoryName);
						page.setPage(pageNo);
						page.setPageSize(pageSize);
						page.setEndFlag(endFlag);
						
						dataSize = bytesUtils.getByte();
						Logger.log(1,String.format("categoryId: %s, CategoryName: %s , listSize: %s", groupId,categoryName,dataSize));
						List<GameItem> items = new ArrayList<GameItem>();
						for( int j=0;j<dataSize;j++ ){
							GameItem item = new GameItem();
							int appId = bytesUtils.getInt();
							String appName = readString(bytesUtils, bytesUtils.getByte(), response.length);
							String iconUrl = readString(bytesUtils, bytesUtils.getInt(), response.length);
							
							byte rating = bytesUtils.getByte();
							String downloadUrl = readString(bytesUtils, bytesUtils.getInt(), response.length);
							String packageName = readString(bytesUtils, bytesUtils.getByte(), response.length);
							int appSize= bytesUtils.getInt();
							int downloadCount= bytesUtils.getInt();
							
							Logger.log(1,String.format("appId: %s , appName : %s , iconUrl: %s , rating: %s , downloadUrl: %s , appPackage: %s , appSize: %s , downloadCount: %s", 
									appId,appName,iconUrl,rating,downloadUrl,packageName,appSize,downloadCount));
							item.setId(appId);
							item.setImageUrl(iconUrl);
							item.setName(appName);
							item.setPackageName(packageName);
							item.setDownloadUrl(downloadUrl);
							item.setRating(rating);
							item.setAppSize(""+appSize);
							item.setDownloadCount(downloadCount);

							items.add(item);
						}
						
						page.setItems(items);
						
						list.add(page);
					}
					
					callback.onSuccess(list);
			break;

		case 0x08:
			//获取反馈
			bytesUtils.getInt();
			
			int code = bytesUtils.getByte();
			Logger.log(1,"下载统计反馈code="+code);
			break;
		default:
			break;
		}
		} catch (IllegalArgumentException e) {
			Logger.log(1, "response format error!");
			callback.onError(-103, "response format error!");
			return;
		} catch (IndexOutOfBoundsException e) {
			Logger.log(1, "response format error!");
			callback.onError(-103, "response format error!");
			return;
		}

	}
	
	private static String readString(BytesParse bytesUtils, int length, int limit) {
		if (length < 0 || length > limit) {
			throw new IllegalArgumentException("invalid string length: " + length);
		}
		return bytesUtils.getString(length);
	}
	
	private static byte[] buildCategoryRequest(Context context){
		ByteArrayOutputStream stream = buildHeaderStream(context,0x06);
		
		stream.write(0x00);
		
		return packRequest(context,stream, 0x06);
	}
	
	/**
	 * 构建请求分页应用Request
	 * @param context
	 * @param categoryId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	private static byte[] buildAppListRequest(Context context,int categoryId,int pageNo,int pageSize) {
		ByteArrayOutputStream stream = buildHeaderStream(context,0x07);
		
		try {
			stream.write((byte) categoryId);
			
			stream.write((byte) pageNo);
			
			stream.write((byte) pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packRequest(context,stream, 0x07);
	}
	

	public static ByteArrayOutputStream buildHeaderStream(Context context,int msgType){
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		
		try {
			stream.write(ByteUtils
					.int2Bytes(RecommendPrefs.getClientId(context), 2));
			stream.write(ByteUtils
					.int2Bytes(RecommendPrefs.getAppId(context), 2));
			String imei =  DeviceInfo.getDeviceId(context);
			stream.write( (byte) ByteUtils.str2UTF8Bytes(imei).length);
			stream.write(ByteUtils.str2UTF8Bytes(imei));
			
			stream.write(ByteUtils.int2Bytes(RecommendPrefs.getAppChannel(context),2));

			String mac = DeviceInfo.getMac(context);
			stream.write((byte) ByteUtils.str2UTF8Bytes(mac).length);
			stream.write(ByteUtils.str2UTF8Bytes(mac));
			
			String model =  DeviceInfo.getModel(context);
			stream.write((byte) ByteUtils.str2UTF8Bytes(model).length);
			stream.write(ByteUtils.str2UTF8Bytes(model));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return stream;
	}
	
	/**
	 * 构建请求下载统计Request
	 * @param context
	 * @param appid
	 * @return
	 */
	private static byte[] buildDownloadRequest(Context context,int appid){
		ByteArrayOutputStream stream = buildHeaderStream(context,0x08);
		
		String deviceId = DeviceInfo.getDeviceId(context);
		try {
			stream.write(ByteUtils.int2Bytes(appid, 2));
			stream.write( (byte) ByteUtils.str2UTF8Bytes(deviceId).length);
			stream.write(ByteUtils.str2UTF8Bytes(deviceId));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return packRequest(context,stream,0x08);
	}
	
	public static byte[] packRequest(Context context,ByteArrayOutputStream stream,int msgType){
		try {
			byte[] checkSumPara = stream.toByteArray();
			int iCheckSum = CheckSum.getInt(checkSumPara);
			stream.reset();

			byte[] version = ByteUtils.int2Bytes(RecommendPrefs.getSdkVersion(context), 2);
			stream.write(version);
			stream.write((byte)msgType);

			byte[] checkSum = ByteUtils.int2Bytes(iCheckSum, 2);
			stream.write(checkSum);
			stream.write(checkSumPara);
			stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stream.toByteArray();
	}
}
