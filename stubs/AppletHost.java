/*
 * Stand-in for the applet viewer (a browser's part), not part of the program: it reads an HTML
 * page, creates the page's applets from the classpath, gives each an AppletStub and all of them
 * one AppletContext, shows them side by side in one window and calls init() and start() on each.
 *
 * Usage: java -cp target/classes stubs/AppletHost.java web/index.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletHost implements AppletContext
{
    private static final Pattern APPLET = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>");
    private static final Pattern PARAM = Pattern.compile("(?is)<param\\b([^>]*)>");
    private static final Pattern ATTRIBUTE =
        Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    private final List<Applet> applets = new ArrayList<>();
    private final Map<String, Applet> names = new HashMap<>();
    private boolean active = false;

    public static void main(String[] args) throws Exception
    {
        new AppletHost().open(new File(args[0]).getAbsoluteFile().toURI().toURL());
    }

    private void open(URL page) throws Exception
    {
        String html;
        try (InputStream in = page.openStream())
        {
            html = new String(in.readAllBytes());
        }
        Frame frame = new Frame(page.toString());
        frame.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Every applet is created and registered before any init() runs.
        Matcher tag = APPLET.matcher(html);
        while (tag.find())
        {
            Map<String, String> attributes = attributes(tag.group(1));
            Map<String, String> parameters = new HashMap<>();
            Matcher param = PARAM.matcher(tag.group(2));
            while (param.find())
            {
                Map<String, String> p = attributes(param.group(1));
                parameters.put(p.get("name").toLowerCase(), p.get("value"));
            }
            String code = attributes.get("code").replaceAll("\\.class$", "");
            Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
            applet.setStub(new Stub(page, parameters));
            applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")),
                                                  Integer.parseInt(attributes.get("height"))));
            applets.add(applet);
            if (attributes.containsKey("name"))
            {
                names.put(attributes.get("name"), applet);
            }
            frame.add(applet);
        }
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        for (Applet applet : applets)
        {
            applet.init();
        }
        frame.validate();
        active = true;
        for (Applet applet : applets)
        {
            applet.start();
        }
        // As a browser's event loop does, the drawing is flushed to the display, so that
        // animation shows without input events.
        while (true)
        {
            Toolkit.getDefaultToolkit().sync();
            Thread.sleep(20);
        }
    }

    private static Map<String, String> attributes(String text)
    {
        Map<String, String> result = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find())
        {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            result.put(m.group(1).toLowerCase(), value);
        }
        return result;
    }

    private class Stub implements AppletStub
    {
        private final URL page;
        private final Map<String, String> parameters;

        Stub(URL page, Map<String, String> parameters)
        {
            this.page = page;
            this.parameters = parameters;
        }
        public boolean isActive()
        {
            return active;
        }
        public URL getDocumentBase()
        {
            return page;
        }
        public URL getCodeBase()
        {
            try
            {
                // Always the page's folder here, since a codebase attribute on the tag is never
                // read; a browser resolves that attribute when present.
                return new URL(page, ".");
            }
            catch (Exception e)
            {
                return page;
            }
        }
        public String getParameter(String name)
        {
            return parameters.get(name.toLowerCase());
        }
        public AppletContext getAppletContext()
        {
            return AppletHost.this;
        }
        /**
         * Ignored here; a browser may resize the applet.
         */
        public void appletResize(int width, int height)
        {
        }
    }

    public Applet getApplet(String name)
    {
        return names.get(name);
    }
    public Enumeration<Applet> getApplets()
    {
        return Collections.enumeration(applets);
    }
    public void showStatus(String status)
    {
        System.out.println(status);
    }
    public AudioClip getAudioClip(URL url)
    {
        // Always null here, so no clip can be loaded; a browser's AppletContext returns a clip for
        // the URL.
        return null;
    }
    public Image getImage(URL url)
    {
        // Always null here; a browser's context returns an Image for the URL.
        return null;
    }
    /**
     * Ignored here, where a browser shows the document at the URL.
     */
    public void showDocument(URL url)
    {
    }
    public void showDocument(URL url, String target)
    {
    }
    /**
     * Nothing is stored here and getStream always gives null, whereas an AppletContext in a
     * browser keeps each stream under its key.
     */
    public void setStream(String key, InputStream stream)
    {
    }
    public InputStream getStream(String key)
    {
        return null;
    }
    public Iterator<String> getStreamKeys()
    {
        return Collections.emptyIterator();
    }
}
