package com.MT.triggersUtility;

import com.MT.xxxtrigger50xxx.MineMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An object kept as one file, data folder/type/fileName, written with Java serialization. Every live
 * instance is saved by saveAll until it is removed.
 */
public abstract class Saveable implements Serializable {
    private static final long serialVersionUID = 1L;
    private static ArrayList<Saveable> saveables = new ArrayList<Saveable>();
    private final String type;
    private final String fileName;
    private boolean delete = false;

    public Saveable(String type, String fileName) {
        this.type = type;
        this.fileName = fileName;
        saveables.add(this);
    }

    /** Called with false on each object loaded from disk, after it is read. */
    public void onCreate(boolean isFirstTime) {
    }

    public String getFileName() {
        return fileName;
    }
    public File getFile() {
        return new File(new File(MineMain.getPlugin().getDataFolder(), type), fileName);
    }
    public boolean isDelete() {
        return delete;
    }
    public void setDelete(boolean delete) {
        this.delete = delete;
    }
    /** Stops this object from being saved; its file stays until deleted. */
    public void remove() {
        saveables.remove(this);
    }

    public void save() {
        getFile().getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
            out.writeObject(this);
        } catch (IOException e) {
            TUMaths.dm("Could not save " + getFile() + ": " + e);
        }
    }

    public static void saveAll() {
        for (Saveable saveable : new ArrayList<Saveable>(saveables)) {
            saveable.save();
        }
    }

    public static void load(String type) {
        File[] files = new File(MineMain.getPlugin().getDataFolder(), type).listFiles();
        if (files == null) return;
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Saveable saveable = (Saveable) in.readObject();
                saveables.add(saveable);
                saveable.onCreate(false);
            } catch (IOException | ClassNotFoundException e) {
                TUMaths.dm("Could not load " + file + ": " + e);
            }
        }
    }
}
