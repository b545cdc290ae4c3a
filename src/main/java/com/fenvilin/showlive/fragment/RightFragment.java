/*
 * Does nothing but log lifecycle callbacks: every overridden method writes its own name through
 * UtilLog.e, and all except onCreateView also call the superclass. onCreateView returns null, so
 * the fragment has no view of its own.
 */
package com.fenvilin.showlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brirovio.sina.libcommon.utils.UtilLog;

public class RightFragment extends Fragment
{

	/**
	 * Shared log tag, the class's simple name.
	 */
	private static String tag = RightFragment.class.getSimpleName();

	/**
	 * Called when the fragment is first attached to its host.
	 * (此方法要在onCreate()之前调用)
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		UtilLog.e(tag,"onAttach");
	}

	/**
	 *被调用以进行初始创建Fragment。
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UtilLog.e(tag,"onCreate");
	}

	/**
	 *被调用以 为Fragment实例的视图创建。
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		UtilLog.e(tag,"onCreateView");
		// With a null view, the framework skips onViewCreated, so that log line never appears for
		// this fragment.
		return null;
	}

	/**
	 *当视图创建完毕，调用以进行View.onViewCreated相关初始化。
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		UtilLog.e(tag,"onViewCreated");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		UtilLog.e(tag,"onDetach");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		UtilLog.e(tag,"onResume");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UtilLog.e(tag,"onDestroy");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		UtilLog.e(tag,"onDestroyView");
	}
}
