/*
 * Loads a team's commission records from the server page by page, collecting them in one static
 * list that every caller shares. doGetBonusListReq resets paging, empties the list and asks for
 * page 1. doGetMoreBonusListReq must come after it, because it relies on the mPageIndex and
 * mHasReqAll values that earlier calls left behind. Each reply is parsed by Gson into BonusListRsp
 * and its rows are appended under the class lock. The weakly held listener then gets either the
 * whole list with mHasReqAll, or null with an error message.
 */
package com.android.appoint.network.myteam.bonuslist;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BonusListModel
{
	/**
	 * Endpoint path handed to NetWorkHelper.doPostRequest for both the first-page and load-more
	 * requests.
	 */
	public static final String METHOD_NAME="/Mediation/TeamCommissionList";
	
	/**
	 * 1-based number of the last page requested: a fresh query sets it to 1 and each load-more
	 * raises it by one.
	 */
	public static int mPageIndex;
	
	/**
	 * Rows per page; a page with fewer rows, for example 7, sets mHasReqAll so later load-more
	 * calls send nothing.
	 */
	private static final int PAGE_SIZE= 10;
	
	/**
	 * Rows of every page loaded since the last fresh query; listeners receive this same list
	 * object, not a copy, so it grows as later pages arrive.
	 */
	public static ArrayList<BonusListRsp.TeamBonusListInfo> mList= new ArrayList<BonusListRsp.TeamBonusListInfo>();
	
	/**
	 * Set once a short page has arrived; while set, load-more answers from mList without a
	 * request.
	 */
	private static boolean mHasReqAll= false;
	
	/**
	 * On success data is the shared mList and errMsg the server's Message; on any failure data is
	 * null and the flag is false.
	 */
	public interface GetBonusListListener
	{
		public void OnGetBonusList(ArrayList<BonusListRsp.TeamBonusListInfo> data, boolean hasMore, String errMsg);
	}
	
	/**
	 * Starts a fresh query; teamId is sent as ValueId and the list is emptied before the request
	 * goes out.
	 */
	public static void doGetBonusListReq(GetBonusListListener listener, int year, int typeId, int teamId)
	{
		mPageIndex= 1;
		mHasReqAll= false;
		BonusListReqBody reqBody= new BonusListReqBody();
		reqBody.Page= new BonusListReqBody.PageModel();
		reqBody.Page.PageIndex= mPageIndex;
		reqBody.Page.PageSize= PAGE_SIZE;
		reqBody.ValueId= teamId;
		reqBody.Year= year;
		reqBody.TypeId= typeId;
		clearList();
		
		// Held weakly so a pending request does not keep the listener reachable; if it has been
		// collected, the result is dropped without notice.
		final WeakReference<GetBonusListListener> listenerRef= new WeakReference<GetBonusListListener>(listener);
		
		NetWorkHelper
			.getInstance()
			.doPostRequest(
				METHOD_NAME,
				reqBody,
				new Callback()
				{
					@Override
					public void onFailure(Call call, IOException e)
					{
						GetBonusListListener listener= listenerRef.get();
						if(listener != null)
						{
							// A network failure adds no rows and leaves the reset paging state as
							// it is.
							listener.OnGetBonusList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
						}
					}
					
					@Override
					public void onResponse(Call call, Response response) throws IOException
					{
						int code= response.code();
						GetBonusListListener listener = listenerRef.get();
						
						if(code == HttpCode.RESULT_OK)
						{
							String rspJson= response.body().string();
							BonusListRsp rsp= new Gson().fromJson(rspJson, BonusListRsp.class);
							
							// Success is checked twice: the HTTP status first, then the Code field
							// inside the JSON body.
							if(rsp.Code == HttpCode.RESULT_OK_CODE)
							{
								addToList(rsp.Data.TeamCommissionList);
								
								// a short page means the last page has been reached
								if(rsp.Data.TeamCommissionList.size() < PAGE_SIZE)
								{
									mHasReqAll= true;
								}
								else
								{
									mHasReqAll= false;
								}
								
								if(listener != null)
								{
									listener.OnGetBonusList(mList, mHasReqAll, rsp.Message);
								}
							}
							else
							{
								if(listener != null)
								{
									listener.OnGetBonusList(null, false, rsp.Message);
								}
							}
						}
						else
						{
							// Closed here because the body is never read; on the success path
							// string() consumes the body.
							response.close();
							if(listener != null)
							{
								listener.OnGetBonusList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
							}
						}
					}
				}
			);
	}
	
	/**
	 * Fetches the page after mPageIndex; the filters are not stored, so the caller passes the
	 * fresh query's year, type and team again.
	 */
	public static void doGetMoreBonusListReq(GetBonusListListener listener, int year, int typeId, int teamId)
	{
		if(mHasReqAll)
		{
			if(listener != null)
			{
				listener.OnGetBonusList(mList, mHasReqAll, "");
			}
			
			return;
		}
		
		// Advanced before sending and rolled back on failure, so the next call retries a failed
		// page.
		mPageIndex++;
		// Worked case: the index goes from 1 to 2 and page 2 fails while the index is still 2, so
		// it returns to 1. If another call has already moved it to 3, it is left alone.
		final int reqPage= mPageIndex;
		BonusListReqBody reqBody= new BonusListReqBody();
		reqBody.Page= new BonusListReqBody.PageModel();
		reqBody.Page.PageIndex= mPageIndex;
		reqBody.Page.PageSize= PAGE_SIZE;
		reqBody.ValueId= teamId;
		reqBody.Year= year;
		reqBody.TypeId= typeId;
		
		final WeakReference<GetBonusListListener> listenerRef= new WeakReference<GetBonusListListener>(listener);
		
		NetWorkHelper
			.getInstance()
			.doPostRequest(
				METHOD_NAME,
				reqBody,
				new Callback()
				{
					@Override
					public void onFailure(Call call, IOException e)
					{
						if(mPageIndex == reqPage)
						{
							mPageIndex--;
						}
						GetBonusListListener listener= listenerRef.get();
						if(listener != null)
						{
							listener.OnGetBonusList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
						}
					}
					
					@Override
					public void onResponse(Call call, Response response) throws IOException
					{
						int code= response.code();
						GetBonusListListener listener = listenerRef.get();
						
						if(code == HttpCode.RESULT_OK)
						{
							String rspJson= response.body().string();
							BonusListRsp rsp= new Gson().fromJson(rspJson, BonusListRsp.class);
							
							if(rsp.Code == HttpCode.RESULT_OK_CODE)
							{
								addToList(rsp.Data.TeamCommissionList);
								
								if(rsp.Data.TeamCommissionList.size() < PAGE_SIZE)
								{
									mHasReqAll= true;
								}
								else
								{
									mHasReqAll= false;
								}
								
								if(listener != null)
								{
									listener.OnGetBonusList(mList, mHasReqAll, rsp.Message);
								}
							}
							else
							{
								if(mPageIndex == reqPage)
								{
									mPageIndex--;
								}
								if(listener != null)
								{
									listener.OnGetBonusList(null, false, rsp.Message);
								}
							}
						}
						else
						{
							response.close();
							if(mPageIndex == reqPage)
							{
								mPageIndex--;
							}
							if(listener != null)
							{
								listener.OnGetBonusList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
							}
						}
					}
				}
			);
	}
	
	/**
	 * Both list mutators lock on the class object, so a clear and an append never interleave.
	 */
	private static void clearList()
	{
		synchronized(BonusListModel.class)
		{
			mList.clear();
		}
	}
	
	private static void addToList(ArrayList<BonusListRsp.TeamBonusListInfo> list)
	{
		synchronized(BonusListModel.class)
		{
			mList.addAll(list);
		}
	}
}
