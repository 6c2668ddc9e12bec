/*
 * Resolves Mustache partial names to raw resources through the Context reference in
 * renderer.mContext. It fails with FileNotFoundException when that context is gone or no resource
 * has the name.
 */
package unnamed;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.valrario.soccer.sharing.HtmlBitmapRenderer;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Mustache partials of HtmlBitmapRenderer: a partial {{> name}} is the raw resource res/raw/name,
 * the folder the rendered HTML resolves its links against.
 */
public class RendererTemplateLoader implements Mustache.TemplateLoader {

	private final HtmlBitmapRenderer renderer;

	public RendererTemplateLoader(HtmlBitmapRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public Reader getTemplate(String name) throws Exception {
		// Read on every call, so a cleared reference fails this template instead of using an old
		// context.
		Context context = renderer.mContext.get();
		if (context == null) {
			throw new FileNotFoundException("No context to load template " + name);
		}
		// getIdentifier returns 0 for an unknown name, e.g. {{> footer}} with no res/raw/footer.
		int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if (resId == 0) {
			throw new FileNotFoundException("No raw resource for template " + name);
		}
		// The returned reader wraps the open raw stream and decodes its bytes as UTF-8.
		return new InputStreamReader(context.getResources().openRawResource(resId), "UTF-8");
	}
}
