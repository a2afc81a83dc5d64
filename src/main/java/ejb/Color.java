/*
 * Remote contract for reading, listing, adding, updating and removing color entities by long id.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbColor;

@Remote
public interface Color {
    TbColor getColor(long id);

    void removeColor(TbColor color);

    void addColor(TbColor color);

    List<TbColor> getColors();

    void updateColor(TbColor color);
}
