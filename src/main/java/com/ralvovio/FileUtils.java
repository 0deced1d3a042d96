/*
 * File helpers for checking existence, creating files, and writing a string or a stream to a path.
 * Both saveFile overloads that write call createFile with delete-when-exists, so an existing file
 * is replaced and missing parent directories are created before writing. I/O failures are printed
 * and reported as false rather than thrown.
 */
package com.ralvovio;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public final class FileUtils{
	
	/**
	 * 检查文件是否存在
	 * @param path  文件路径
	 */
	public static boolean fileExists(String path)
	{
		boolean ret = false;
		if(!TextUtils.isEmpty(path)){
			File file = new File(path);
			ret = file.getAbsoluteFile().exists();
		}
		return ret;
	}
	
	/**
	 * 保持一个字符串到文本文件
	 * 文件重复时删除
	 */
	public static boolean saveFile(String source, String path)
	{
		boolean ret = false;
		// An empty path or a null source returns false without touching the disk.
		if(!TextUtils.isEmpty(path) && source != null )
		{
			File f = new File(path);
			return saveFile(source, f);
		}
		return ret;
	}
	
	/**
	 * 保持一个字符串到文本文件
	 * 文件重复时删除
	 */
	public static boolean saveFile(String source, File file)
	{
		boolean ret = false;
		if(file != null && source != null)
		{
		   PrintWriter out = null;
		   try{
			   if( createFile(file.getAbsolutePath(), true))
			   {
				   out = new PrintWriter(new BufferedWriter(
						                 new OutputStreamWriter(new FileOutputStream(file))));
                   out.write(source);
				   // PrintWriter keeps write errors to itself: checkError flushes and reports them
				   ret = !out.checkError();
			   }
		   }
		   catch(IOException e)
		   {
			   e.printStackTrace();
		   }
		   finally
		   {
			   if(out != null)
			   {
				   out.close();
			   }
		   }
		}
		return ret;
	}
	
	/**
	 * 保存一个输入流到文件
	 */
	public static boolean saveFile(InputStream inputStream,String path)
	{
		boolean ret = false;
		if(!TextUtils.isEmpty(path) && inputStream != null){
			FileOutputStream fos = null;
			try{
				if( createFile(path, true)){
					fos = new FileOutputStream(path);
					// Copies in 1024-byte chunks until read returns -1. The finally block closes
					// inputStream as well, so the caller can't reuse it.
					int size = 0;
					byte[] buffer = new byte[1024];
					while((size = inputStream.read(buffer)) != -1)
					{
						fos.write(buffer, 0, size);
					}
					ret = true;
				}
			}catch(IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					inputStream.close();
					fos.close();
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return ret;
	}
	/**
	 * 创建文件如果文件已经存在则直接返回FALSE
	 * @param file     文件路径
	 * @throws IOException
	 */
	public static boolean createFile(String file)throws IOException
	{
		boolean ret = false;
		if( !fileExists(file))
		{
			ret = createFile(file, false);
		}
		return ret;
	}
	
	/**
	 * 创建文件
	 * @param file       文件路径
	 * @param delWhenExist  当文件已经存在时是否重建
	 * @throws IOException
	 */
	public static boolean createFile(String file, boolean delWhenExist) throws IOException
	{
		// Returns true only when createNewFile makes a new file. For an existing a/b.txt, passing
		// true deletes it and recreates it empty, while passing false returns false and leaves it
		// untouched.
		boolean ret = false;
		if(TextUtils.isEmpty(file))
		{
			return ret;
		}
		File f = new File(file);
		try
		{
			if ( f.exists() ) {
				if(delWhenExist)
				  f.delete();
				else
				  return ret; 
			}
	        // Creates any missing parent directories so that createNewFile can succeed for a
	        // nested path.
	        if(!fileExists(f.getParent()))
	        {
	        	f.getParentFile().mkdirs();
	        }
	        ret = f.createNewFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
