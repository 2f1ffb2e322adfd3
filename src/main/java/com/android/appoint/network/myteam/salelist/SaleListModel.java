/*
 * Loads a team's sales records into one static list shared by all callers, following the bonus
 * list's page flow but with 1000 rows per page. doGetSaleListReq starts a fresh query by bumping a
 * generation counter, emptying mList and asking for page 1. doGetMoreSaleListReq reuses
 * mPageIndex, mHasReqAll and the current generation to fetch the next page. Replies whose
 * generation no longer matches mReqGen are closed unread, so an older query's rows never land in a
 * list a newer query has emptied.
 */
package com.android.appoint.network.myteam.salelist;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SaleListModel
{
	public static final String METHOD_NAME= "/Mediation/TeamSalesList";
	
	/**
	 * 1-based number of the last page requested; reset to 1 by each fresh query.
	 */
	public static int mPageIndex;
	
	/**
	 * Worked case: a query with exactly 1000 rows leaves mHasReqAll false, so the next load-more
	 * fetches an empty page 2, which then ends paging.
	 */
	private static final int PAGE_SIZE= 1000;
	
	/**
	 * Shared across callers; a new first-page request empties it, and late responses from older
	 * queries are dropped.
	 */
	public static ArrayList<SaleListRsp.TeamSaleListInfo> mList= new ArrayList<SaleListRsp.TeamSaleListInfo>();
	
	/**
	 * Set once a page shorter than PAGE_SIZE arrives; while set, load-more replies from mList
	 * without a request.
	 */
	private static boolean mHasReqAll= false;
	
	/**
	 * Bumped by each first-page request; responses carrying an older value are ignored.
	 */
	private static volatile int mReqGen;
	
	/**
	 * Success passes the shared mList and the server's Message; every failure passes null, false
	 * and an error text.
	 */
	public interface GetSaleListListener
	{
		public void OnGetSaleList(ArrayList<SaleListRsp.TeamSaleListInfo> data, boolean hasMore, String errMsg);
	}
	
	/**
	 * Starts a fresh query for the given filters, with teamId sent as ValueId.
	 */
	public static void doGetSaleListReq(GetSaleListListener listener, int year, int typeId, int teamId)
	{
		mPageIndex= 1;
		mHasReqAll= false;
		// Worked case: query A takes generation 1 and query B takes 2 while A is still in flight.
		// A's reply arrives after B has emptied the list and is dropped because 1 differs from 2.
		final int gen= ++mReqGen;
		SaleListReqBody reqBody= new SaleListReqBody();
		reqBody.Page= new SaleListReqBody.PageModel();
		reqBody.Page.PageIndex= mPageIndex;
		reqBody.Page.PageSize= PAGE_SIZE;
		reqBody.ValueId= teamId;
		reqBody.Year= year;
		reqBody.TypeId= typeId;
		// Emptied before sending, so stale rows are gone even while the reply is pending.
		clearList();
		
		// Weak so a pending request does not keep the listener reachable; a collected listener
		// gets no callback.
		final WeakReference<GetSaleListListener> listenerRef= new WeakReference<GetSaleListListener>(listener);
		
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
						GetSaleListListener listener= listenerRef.get();
						if(listener != null)
						{
							listener.OnGetSaleList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
						}
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException
					{
						// A stale reply is closed without reading its body and reaches no
						// listener.
						if(gen != mReqGen)
						{
							response.close();
							return;
						}
						int code= response.code();
						GetSaleListListener listener = listenerRef.get();
						
						if(code == HttpCode.RESULT_OK)
						{
							String rspJson= response.body().string();
							SaleListRsp rsp= new Gson().fromJson(rspJson, SaleListRsp.class);
							
							// Success needs both the HTTP status and the Code field in the JSON
							// body.
							if(rsp.Code == HttpCode.RESULT_OK_CODE)
							{
								addToList(rsp.Data.TeamSalesList);
								
								// a short page means the last page has been reached
								if(rsp.Data.TeamSalesList.size() < PAGE_SIZE)
								{
									mHasReqAll= true;
								}
								else
								{
									mHasReqAll= false;
								}
								
								if(listener != null)
								{
									listener.OnGetSaleList(mList, mHasReqAll, rsp.Message);
								}
							}
							else
							{
								if(listener != null)
								{
									listener.OnGetSaleList(null, false, rsp.Message);
								}
							}
						}
						else
						{
							if(listener != null)
							{
								listener.OnGetSaleList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
							}
						}
					}
				}
			);
	}
	
	/**
	 * With mHasReqAll set, it answers at once with the current list and an empty message.
	 * Otherwise it requests the next page with the same filters the caller passes again.
	 */
	public static void doGetMoreSaleListReq(GetSaleListListener listener, int year, int typeId, int teamId)
	{
		if(mHasReqAll)
		{
			if(listener != null)
			{
				listener.OnGetSaleList(mList, mHasReqAll, "");
			}
			
			return;
		}
		
		// Advanced before sending and rolled back if this page fails, so the next call asks for it
		// again.
		mPageIndex++;
		// Takes the current generation without bumping it, so this page belongs to the running
		// query and is dropped if a fresh query starts first.
		final int gen= mReqGen;
		SaleListReqBody reqBody= new SaleListReqBody();
		reqBody.Page= new SaleListReqBody.PageModel();
		reqBody.Page.PageIndex= mPageIndex;
		reqBody.Page.PageSize= PAGE_SIZE;
		reqBody.ValueId= teamId;
		reqBody.Year= year;
		reqBody.TypeId= typeId;
		
		final WeakReference<GetSaleListListener> listenerRef= new WeakReference<GetSaleListListener>(listener);
		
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
						// A network failure undoes this call's page step so the same page is
						// requested next time.
						rollBackPage(gen);
						GetSaleListListener listener= listenerRef.get();
						if(listener != null)
						{
							listener.OnGetSaleList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
						}
					}
					
					@Override
					public void onResponse(Call call, Response response) throws IOException
					{
						if(gen != mReqGen)
						{
							response.close();
							return;
						}
						int code= response.code();
						GetSaleListListener listener = listenerRef.get();
						
						if(code == HttpCode.RESULT_OK)
						{
							String rspJson= response.body().string();
							SaleListRsp rsp= new Gson().fromJson(rspJson, SaleListRsp.class);
							
							if(rsp.Code == HttpCode.RESULT_OK_CODE)
							{
								addToList(rsp.Data.TeamSalesList);
								
								if(rsp.Data.TeamSalesList.size() < PAGE_SIZE)
								{
									mHasReqAll= true;
								}
								else
								{
									mHasReqAll= false;
								}
								
								if(listener != null)
								{
									listener.OnGetSaleList(mList, mHasReqAll, rsp.Message);
								}
							}
							else
							{
								rollBackPage(gen);
								if(listener != null)
								{
									listener.OnGetSaleList(null, false, rsp.Message);
								}
							}
						}
						else
						{
							rollBackPage(gen);
							if(listener != null)
							{
								listener.OnGetSaleList(null, false, "\u670d\u52a1\u5668\u5f02\u5e38");
							}
						}
					}
				}
			);
	}
	
	/**
	 * Locks on the class object, as addToList does, so a clear and an append never interleave.
	 */
	private static void clearList()
	{
		synchronized(SaleListModel.class)
		{
			mList.clear();
		}
	}
	
	/**
	 * Steps the page index back after a failed load-more, unless a newer query has started.
	 */
	private static void rollBackPage(int gen)
	{
		// Worked case: a fresh query has reset mPageIndex to 1 and bumped the generation, so a
		// late failure from the older query finds a different generation and leaves the index at
		// 1.
		if(gen == mReqGen)
		{
			mPageIndex--;
		}
	}
	
	/**
	 * Appends the page's rows in server order after those already loaded.
	 */
	private static void addToList(ArrayList<SaleListRsp.TeamSaleListInfo> list)
	{
		synchronized(SaleListModel.class)
		{
			mList.addAll(list);
		}
	}
}
