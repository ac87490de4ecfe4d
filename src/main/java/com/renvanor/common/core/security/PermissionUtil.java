package com.renvanor.common.core.security;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Loads the permission file once, when the class is first used; every later check reads the same
 * parsed list. A missing or malformed file fails the class's initialization.
 */
public class PermissionUtil {
	private static Document document ;
	private static List resources;

	static {
		synchronized (PermissionUtil.class) {
			SAXReader reader = new SAXReader();
			// do not resolve external entities while parsing the permission file
			try {
				// If a feature cannot be set, the error is only printed and parsing still goes
				// ahead.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}

			try {
				document = reader.read(PermissionUtil.class.getClassLoader().getResourceAsStream("ph_rest_permissions.xml"));
				// Picks up resource elements at any depth under the root resources element, in
				// document order.
				resources=document.selectNodes("/resources//resource");
			} catch (DocumentException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}
	
	/**
	 * Method matches ignoring case, and url must match the whole regex in the url attribute. For
	 * example, "/api/user/.*" matches "/api/user/5" but not "/v1/api/user/5". role must equal one
	 * role name exactly. The first match returns true, otherwise false.
	 */
	public static boolean hasPermission(String method,String url,String role){
		for(int i=0; i<resources.size(); i++) {
            Element element = (Element) resources.get(i);
            String urlAttr = element.attributeValue("url");
            String methodAttr = element.attributeValue("method");
            if(methodAttr.toLowerCase().equals(method.toLowerCase()) && url.matches(urlAttr)) {
            	List roleList=element.selectNodes("rolelist//role");
            	if(roleList!=null && roleList.size()>0){
            		for(int j=0; j<roleList.size(); j++) {
            			Element roleElement=(Element)roleList.get(j);
            			String roleName=roleElement.attributeValue("name");
            			if(roleName.equals(role)){
            				return true;
            			}
            		}
            	}
            	
                
            }
        }
		return false;
	}
	
	
}
