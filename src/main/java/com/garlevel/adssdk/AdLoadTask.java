package com.garlevel.adssdk;

import android.graphics.Color;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads the house ad: reads the feed, then downloads its creative. It is posted on the ads handler,
 * which runs on the main thread, so the network work goes to a thread of its own.
 *
 * The feed is HouseAd.ADS_XML_URL, or the URL in the system property "housead.url" when that is
 * set (runs and tests point it at this machine). Its format:
 * <pre>
 * &lt;housead type="image|gif" src="creative URL" frequency="3" showonetime="true" startfrom="1"&gt;
 *   &lt;event x="40" y="300" w="240" h="60" color="#80FFFFFF" url="market://details?id=pkg"/&gt;
 *   &lt;event x="280" y="0" w="40" h="40" color="#80FF0000" url="close"/&gt;
 * &lt;/housead&gt;
 * </pre>
 * Each event is a click region in creative pixels, the ARGB colour laid over it while pressed, and
 * a URL to open or "close". A feed or creative that fails to load leaves the ad unloaded.
 */
class AdLoadTask implements Runnable {
    final HouseAd houseAd;

    AdLoadTask(HouseAd houseAd) {
        this.houseAd = houseAd;
    }

    public void run() {
        // The feed and creative come over the network, which Android refuses on the main thread,
        // so they run on a new thread. Any failure is only printed and leaves isAdLoadingComplete
        // false.
        new Thread(new Runnable() {
            public void run() {
                try {
                    load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void load() throws Exception {
        String feedUrl = System.getProperty("housead.url", HouseAd.ADS_XML_URL);
        Element ad = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(houseAd.download(feedUrl))).getDocumentElement();

        // Events are gathered here and added only at the end, so a bad number or colour throws
        // before houseAdEvents is touched.
        ArrayList<HouseAdEvent> events = new ArrayList<HouseAdEvent>();
        NodeList nodes = ad.getElementsByTagName("event");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element event = (Element) nodes.item(i);
            events.add(new HouseAdEvent(new Rectangle(Integer.parseInt(event.getAttribute("x")),
                    Integer.parseInt(event.getAttribute("y")), Integer.parseInt(event.getAttribute("w")),
                    Integer.parseInt(event.getAttribute("h"))),
                    Color.parseColor(event.getAttribute("color")), event.getAttribute("url")));
        }

        // Any type but "gif", including none, is loaded as an image.
        if ("gif".equals(ad.getAttribute("type"))) {
            houseAd.gifData = houseAd.downloadGifData(ad.getAttribute("src"));
            houseAd.adType = HouseAd.GIF_TYPE;
        } else {
            houseAd.loadedImage = houseAd.getBitmapFromURL(ad.getAttribute("src"));
            houseAd.adType = HouseAd.IMAGE_TYPE;
        }
        // These must be integers; if one is not, the creative is already stored but the ad stays
        // unloaded.
        houseAd.frequency = Integer.parseInt(ad.getAttribute("frequency"));
        houseAd.showOneTime = Boolean.parseBoolean(ad.getAttribute("showonetime"));
        houseAd.startFrom = Integer.parseInt(ad.getAttribute("startfrom"));
        houseAd.houseAdEvents.addAll(events);
        // Set last, so it turns true only once creative, settings and events are all in place.
        houseAd.isAdLoadingComplete = true;
    }
}
