/*
 * Downloads the M3U playlist text through MyApp with the stored user and pass. It writes the text
 * to tv_channels_MMA.m3u inside an MMAIPTV folder under the app's assets path, then parses that
 * file with M3UToolSet. A download failure is wrapped in an IOException before anything is
 * written. A write failure is printed and rethrown.
 */
package com.rp.app2p.net;

import com.rp.app2p.apps.MyApp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import m3u.iptv.parser.M3UItem;
import m3u.iptv.parser.M3UToolSet;

import org.apache.http.NameValuePair;

public class LoadM3UItemsCommand extends BaseCommand {


    public LoadM3UItemsCommand(String urlServer, ArrayList<NameValuePair> params) {
        super(urlServer, params);
    }

    private void saveToM3UFile(String content, File m3uFile) throws IOException {
        try {
            // If nothing exists at the path, a directory is created there. The delete below then
            // removes whatever is at the path, an empty directory included, before
            // FileOutputStream creates the file.
            if(!m3uFile.exists()) {
                m3uFile.mkdir();
            }
            // Copies the UTF-8 bytes of the in-memory text to the file in chunks of 1024 bytes.
            byte[] buffer = new byte[1024];
            // Stream used for reading the bytes of the content
            InputStream inStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            m3uFile.delete();
            // Stream used for writing the byte to OutputStream; closed even when a write fails
            try (OutputStream outStream = new BufferedOutputStream(new FileOutputStream(m3uFile.getPath()))) {
                int length;
                // Read the byte in buffer
                while ((length = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
            }
            inStream.close();

            System.out.println("File written Successfully");

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public List<M3UItem> execute() throws IOException {

        File playlistDir= new File(MyApp.getDefaultAssetsPath(MyApp.getInstance()).getPath()+"/MMAIPTV");
        // mkdir creates only the last folder, so the assets path itself must already exist.
        if(!playlistDir.exists()) {
            playlistDir.mkdir();
        }

        File m3uFile=new File(playlistDir.getPath()+"/tv_channels_MMA.m3u");

        String content = "";

        try {

            // A failed download is passed on, so the saved playlist is kept.
            content = MyApp.instance.getJalriren().m3UXtreamApi(MyApp.user, MyApp.pass);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // The old file is replaced only after the download has returned.
        saveToM3UFile(content, m3uFile);

        // Parses from disk, so the returned items reflect exactly what was just written.
        return M3UToolSet.load(m3uFile.getPath()).getItems();
    }
}
