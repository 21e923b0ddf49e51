/*
 * Pull-parses an XML stream into a list of records, with one method per record type and both
 * running the same event loop. A record starts at its opening tag, taking that tag's first
 * attribute as its id. It picks up the text of a name element inside it and is appended to the
 * list when its closing tag arrives.
 */
package com.api;

import android.util.Xml;

import com.ui.home.Community;
import com.ui.home.PaiXu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullParseService {

	public static List<Community> getComm(InputStream inStream) throws Exception {

		// 取得XmlPullParser解析器
		XmlPullParser parser = Xml.newPullParser();

		// 指定要解析的XML数据
		parser.setInput(inStream, "UTF-8");

		// 取得事件类型
		int eventType = parser.getEventType();

		// Created on the START_DOCUMENT event, which the parser reports before the first next()
		// call, so later end-tag additions find a list.
		List<Community> list = null;

		Community c = null;
		// 如果事件类型不等于文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 根据事件类型进行相应的操作
			switch (eventType) {
			// 如果是文档开始事件，实例化集合对象
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<Community>();
				break;
			// 标签开始事件，判断当前标签是否为communit，如果是则取出第一个属性作为id
			case XmlPullParser.START_TAG:
				if ("communit".equals(parser.getName())) {
					c = new Community();

					// Index 0 means the first attribute, whatever its name; for <communit
					// id="5"><name>A</name></communit> the id is "5" and the name is "A".
					c.setComid(parser.getAttributeValue(0));
				}   

				// A name tag outside any record leaves c null and is skipped; nextText consumes
				// the text up to the name's end tag.
				if (c != null) {
					if ("name".equals(parser.getName())) {
						c.setComname(parser.nextText());
					}
				}

				break;

			// 结束标签事件，当前标签是“communit”则把对象添加到列表中
			case XmlPullParser.END_TAG:
				if ("communit".equals(parser.getName())) {
					list.add(c);
					// Clearing c keeps later name tags from overwriting the finished record.
					c = null;

				}
				break;
			}
			// 激发下一事件
			eventType = parser.next();
		}
		return list;
	}
	
	
	public static List<PaiXu> getPaixu(InputStream inStream) throws Exception {

		// 取得XmlPullParser解析器
		XmlPullParser parser = Xml.newPullParser();

		// 指定要解析的XML数据
		parser.setInput(inStream, "UTF-8");

		// 取得事件类型
		int eventType = parser.getEventType();

		List<PaiXu> list = null;

		PaiXu c = null;
		// 如果事件类型不等于文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 根据事件类型进行相应的操作
			switch (eventType) {
			// 如果是文档开始事件，实例化集合对象
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList<PaiXu>();
				break;
			// 标签开始事件，判断当前标签是否为paixu，如果是则取出第一个属性作为id
			case XmlPullParser.START_TAG:
				if ("paixu".equals(parser.getName())) {
					c = new PaiXu();

					c.setComid(parser.getAttributeValue(0));
				}   

				if (c != null) {
					if ("name".equals(parser.getName())) {
						c.setComname(parser.nextText());
					}
				}

				break;

			// 结束标签事件，当前标签是“paixu”则把对象添加到列表中
			case XmlPullParser.END_TAG:
				if ("paixu".equals(parser.getName())) {
					list.add(c);
					c = null;

				}
				break;
			}
			// 激发下一事件
			eventType = parser.next();
		}
		return list;
	}
	
	

}
