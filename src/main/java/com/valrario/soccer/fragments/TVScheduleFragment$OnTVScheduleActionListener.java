package com.valrario.soccer.fragments;

import com.valrario.soccer.item.ItemTVSchedule$ItemTVScheduleChannel;

import java.util.ArrayList;

/**
 * Host-activity callback that receives the channel list for a chosen schedule entry.
 */
public interface TVScheduleFragment$OnTVScheduleActionListener
{
	void onTVScheduleClicked(ArrayList<ItemTVSchedule$ItemTVScheduleChannel> tvScheduleChannels);
}
